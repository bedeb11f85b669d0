/*
 * Stand-in backend: the calls of the private jets (hangar) screens.
 */
package cn.elmerel.boject.standin;

class PrivateJets {
    static void register(StandIn s) {
    }
}
