/*
 * Stand-in backend: the calls of the business charter screens.
 */
package cn.elmerel.boject.standin;

class Charter {
    static void register(StandIn s) {
    }
}
