/*
 * Stand-in backend: the calls of the housekeeper (commission agent) programme screens.
 */
package cn.elmerel.boject.standin;

class Housekeeper {
    static void register(StandIn s) {
    }
}
