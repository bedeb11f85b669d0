/*
 * Stand-in backend: the calls of the member centre: profile, passengers, addresses, orders, coupons, gifts screens.
 */
package cn.elmerel.boject.standin;

class Member {
    static void register(StandIn s) {
    }
}
