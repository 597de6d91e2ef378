/*
 * Holds two package-wide constants: a text built once at class load by XOR-ing each char with a
 * key that repeats every five positions, and the fixed status code 110.
 */
package ch.datatrans.payment;

class PaymentConstants {
 final static String text;
 static {
    int i = 0;
    char ac[];
    int j;
    char c;
    ac = "".toCharArray();
    j = ac.length;
    if (j > i) {
      int k;
         k = 0;
        while (true) {
          char ac1[] = ac;
          while (true) {
            c = ac1[i];
            int i1 = i % 5;
            char c2;
            switch (i1) {
            case 0:
              c2 = '3';
              break;

            case 1:
              c2 = 'V';
              break;

            case 2:
              c2 = 'W';
              break;

            case 3:
              c2 = ')';
              break;

            default:
              c2 = '\003';
              break;
            }
            ac1[i] = (char) (c2 ^ c);
            k++;
            i++;
            // Since j is nonzero inside this branch, each inner pass handles exactly one char; the
            // outer loop stops once k reaches the length.
            if (j != 0)
              break;
            i = k;
            k = j;
          }
        if (j <= k)
          break;
      }
    }
    text = ((new String(ac)).intern());
 }
  
 final static int statusCode = 110;
 
}
