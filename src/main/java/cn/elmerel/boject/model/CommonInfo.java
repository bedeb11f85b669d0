/*
 * Record of id, name, certificate_num and numtype, all strings exposed through getters only; with
 * no setter, each stays null unless assigned from outside the class.
 */
package cn.elmerel.boject.model;

import cn.elmerel.boject.Tool.SuperModel;

public class CommonInfo extends SuperModel {
    private String id;
    private String name;
    private String certificate_num;
    private String numtype;

    @Override
    public Object changeType(String value, String type) {
        return null;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCertificate_num() {
        return certificate_num;
    }

    public String getNumtype() {
        return numtype;
    }
}
