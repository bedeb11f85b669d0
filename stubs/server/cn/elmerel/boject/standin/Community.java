/*
 * Stand-in backend: the calls of the community, messages, partner offers screens.
 */
package cn.elmerel.boject.standin;

class Community {
    static void register(StandIn s) {
    }
}
