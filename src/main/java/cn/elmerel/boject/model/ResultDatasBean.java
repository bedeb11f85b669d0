/*
 * Models a response made of a string code and a list of flight entries, each of which holds one
 * nested cabin record. ResultDatasBean, DatasBean and CabinBean all implement Serializable. The
 * two nested classes are static, so each can be created and serialized without an enclosing
 * instance. Every field is a String or a nested bean with a plain getter and setter, and each
 * starts as null.
 */
package cn.elmerel.boject.model;

import java.io.Serializable;
import java.util.List;

/**
 * None of the three classes declares a serialVersionUID, so the JVM derives one from each class's
 * shape. Adding, removing or renaming a field therefore makes previously serialized instances fail
 * to deserialize.
 */
public class ResultDatasBean implements Serializable {

    /**
     * code is a String here, unlike the int code in Province, so checking it means comparing
     * against a string literal with equals, plus a null guard.
     */
    private String code;
    /**
     * datas starts null, and the setter stores the caller's list reference as is, so later changes
     * to that list show through getDatas. Serialization succeeds only if the list's runtime class
     * is itself serializable, as ArrayList is.
     */
    private List<DatasBean> datas;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<DatasBean> getDatas() {
        return datas;
    }

    public void setDatas(List<DatasBean> datas) {
        this.datas = datas;
    }

    /**
     * Because this class is static, outside code can create it with new
     * ResultDatasBean.DatasBean() without an enclosing ResultDatasBean.
     */
    public static class DatasBean implements Serializable {

        /**
         * Field names start with a capital letter. Tools that map by field name see AirLine, while
         * bean-property tools derive airLine from getAirLine, so renaming either a field or its
         * accessor can change the name such a tool expects.
         */
        private String AirLine;
        private String AirTax;
        private String AirTerminal;
        private String Eairdrome;
        private String Ecity;
        private String Epiao;
        private String Etime;
        private String Fees;
        private String FlightNo;
        private String FlightType;
        private String Num;
        private String Sairdrome;
        private String Scity;
        private String Sdate;
        private String Stime;
        private String Stop;
        private String Tax;
        /**
         * Cabin holds a single CabinBean rather than a list, so each entry carries at most one
         * cabin record, and it stays null until setCabin is called.
         */
        private CabinBean Cabin;

        /**
         * Aircn and Aircnname are declared after the other fields, but their accessors come first
         * below.
         */
        private String Aircn;
        private String Aircnname;

        public String getAircnname() {
            return Aircnname;
        }

        /**
         * The parameter aircnname differs from the field Aircnname only in case, and Java treats
         * them as distinct names, so this plain assignment writes the field without needing this.
         */
        public void setAircnname(String aircnname) {
            Aircnname = aircnname;
        }

        public String getAircn() {
            return Aircn;
        }

        public void setAircn(String aircn) {
            Aircn = aircn;
        }

        public String getAirLine() {
            return AirLine;
        }

        public void setAirLine(String AirLine) {
            this.AirLine = AirLine;
        }

        public String getAirTax() {
            return AirTax;
        }

        public void setAirTax(String AirTax) {
            this.AirTax = AirTax;
        }

        public String getAirTerminal() {
            return AirTerminal;
        }

        public void setAirTerminal(String AirTerminal) {
            this.AirTerminal = AirTerminal;
        }

        public CabinBean getCabin() {
            return Cabin;
        }

        public void setCabin(CabinBean Cabin) {
            this.Cabin = Cabin;
        }

        public String getEairdrome() {
            return Eairdrome;
        }

        public void setEairdrome(String Eairdrome) {
            this.Eairdrome = Eairdrome;
        }

        public String getEcity() {
            return Ecity;
        }

        public void setEcity(String Ecity) {
            this.Ecity = Ecity;
        }

        public String getEpiao() {
            return Epiao;
        }

        public void setEpiao(String Epiao) {
            this.Epiao = Epiao;
        }

        public String getEtime() {
            return Etime;
        }

        public void setEtime(String Etime) {
            this.Etime = Etime;
        }

        public String getFees() {
            return Fees;
        }

        public void setFees(String Fees) {
            this.Fees = Fees;
        }

        public String getFlightNo() {
            return FlightNo;
        }

        public void setFlightNo(String FlightNo) {
            this.FlightNo = FlightNo;
        }

        public String getFlightType() {
            return FlightType;
        }

        public void setFlightType(String FlightType) {
            this.FlightType = FlightType;
        }

        public String getNum() {
            return Num;
        }

        public void setNum(String Num) {
            this.Num = Num;
        }

        public String getSairdrome() {
            return Sairdrome;
        }

        public void setSairdrome(String Sairdrome) {
            this.Sairdrome = Sairdrome;
        }

        public String getScity() {
            return Scity;
        }

        public void setScity(String Scity) {
            this.Scity = Scity;
        }

        public String getSdate() {
            return Sdate;
        }

        public void setSdate(String Sdate) {
            this.Sdate = Sdate;
        }

        public String getStime() {
            return Stime;
        }

        public void setStime(String Stime) {
            this.Stime = Stime;
        }

        public String getStop() {
            return Stop;
        }

        public void setStop(String Stop) {
            this.Stop = Stop;
        }

        public String getTax() {
            return Tax;
        }

        public void setTax(String Tax) {
            this.Tax = Tax;
        }

        /**
         * Static and Serializable, which lets a DatasBean holding one of these be serialized
         * together with its cabin record.
         */
        public static class CabinBean implements Serializable {

            private String C;
            private String Change;
            private String D;
            private String ID;
            private String K;
            private String L;
            private String N;
            private String OfficeNum;
            private String PI;
            /**
             * The field is named Return with a capital R; Java allows this because only the
             * lowercase return is a keyword.
             */
            private String Return;
            private String RID;
            private String RM;
            private String RT;
            private String T;
            private String XF;
            /**
             * parPrice is the only field in this class that starts with a lowercase letter; its
             * accessors are getParPrice and setParPrice.
             */
            private String parPrice;

            public String getC() {
                return C;
            }

            public void setC(String C) {
                this.C = C;
            }

            public String getChange() {
                return Change;
            }

            public void setChange(String Change) {
                this.Change = Change;
            }

            public String getD() {
                return D;
            }

            public void setD(String D) {
                this.D = D;
            }

            public String getID() {
                return ID;
            }

            public void setID(String ID) {
                this.ID = ID;
            }

            public String getK() {
                return K;
            }

            public void setK(String K) {
                this.K = K;
            }

            public String getL() {
                return L;
            }

            public void setL(String L) {
                this.L = L;
            }

            public String getN() {
                return N;
            }

            public void setN(String N) {
                this.N = N;
            }

            public String getOfficeNum() {
                return OfficeNum;
            }

            public void setOfficeNum(String OfficeNum) {
                this.OfficeNum = OfficeNum;
            }

            public String getParPrice() {
                return parPrice;
            }

            public void setParPrice(String parPrice) {
                this.parPrice = parPrice;
            }

            public String getPI() {
                return PI;
            }

            public void setPI(String PI) {
                this.PI = PI;
            }

            public String getReturn() {
                return Return;
            }

            public void setReturn(String Return) {
                this.Return = Return;
            }

            public String getRID() {
                return RID;
            }

            public void setRID(String RID) {
                this.RID = RID;
            }

            public String getRM() {
                return RM;
            }

            public void setRM(String RM) {
                this.RM = RM;
            }

            public String getRT() {
                return RT;
            }

            public void setRT(String RT) {
                this.RT = RT;
            }

            public String getT() {
                return T;
            }

            public void setT(String T) {
                this.T = T;
            }

            public String getXF() {
                return XF;
            }

            public void setXF(String XF) {
                this.XF = XF;
            }
        }
    }
}
