/*
 * Stand-in backend: the calls of the log-in, register, passwords, settings screens.
 */
package cn.elmerel.boject.standin;

class Account {
    static void register(StandIn s) {
    }
}
