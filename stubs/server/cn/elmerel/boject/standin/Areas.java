/*
 * Stand-in backend: registers each area's calls. Every area keeps its calls in a class of its own.
 */
package cn.elmerel.boject.standin;

class Areas {
    static void register(StandIn s) {
        Account.register(s);
        Home.register(s);
        Member.register(s);
        Flights.register(s);
        Charter.register(s);
        Helicopters.register(s);
        PrivateJets.register(s);
        Housekeeper.register(s);
        Stewardess.register(s);
        Community.register(s);
    }
}
