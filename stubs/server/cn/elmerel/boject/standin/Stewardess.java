/*
 * Stand-in backend: the calls of the private stewardesses screens.
 */
package cn.elmerel.boject.standin;

class Stewardess {
    static void register(StandIn s) {
    }
}
