/*
 * Wraps one int, set at construction and read back through getValue.
 */
package ch.datatrans.payment;

final class IntHolder {
  private int value;

  IntHolder(int value) {
    this.value = value;
  }

  int getValue() {
    return value;
  }
}
