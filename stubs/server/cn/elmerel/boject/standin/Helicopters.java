/*
 * Stand-in backend: the calls of the helicopters screens.
 */
package cn.elmerel.boject.standin;

class Helicopters {
    static void register(StandIn s) {
    }
}
