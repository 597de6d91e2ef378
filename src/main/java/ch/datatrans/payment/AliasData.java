/*
 * Holds an alias and its secret as immutable fields; createAlias copies both into an alias payment
 * method.
 */
package ch.datatrans.payment;

final class AliasData {

  final private String alias;

  final private String secret;

  AliasData(String alias, String secret) {
    this.alias = alias;
    this.secret = secret;
  }

  String getSecret() {
    return secret;
  }

  String getAlias() {
    return alias;
  }
}
