/*
 * Stand-in for the ACProgress library's constants (cc.cloudist.acplibrary, not served by any
 * registry): the spin directions its builder takes.
 */
package cc.cloudist.acplibrary;

public class ACProgressConstant {
    public static final int DIRECT_CLOCKWISE = 0;
}
