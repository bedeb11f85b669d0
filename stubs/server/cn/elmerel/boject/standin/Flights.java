/*
 * Stand-in backend: the calls of the first-class flights: search, detail, booking screens.
 */
package cn.elmerel.boject.standin;

class Flights {
    static void register(StandIn s) {
    }
}
