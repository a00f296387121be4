/*
 * Holds the finance reply: a state string and a DataBean with four totals as strings and two lists
 * of entries. Income and expenditure entries have one shape, since ExpenditureListBean extends
 * IncomeListBean and adds nothing, so code written for an IncomeListBean reads an entry of either
 * kind. Each entry carries an id, a time, a note, an amount and a list of FinanceImgBean proof
 * images. All fields start null and change only through their setters.
 */
package com.garvedor.callname.app.organization.bean;

import java.util.List;

/**
 * Reply of Get_Finance: an association's income and expenditure totals and the entries of both
 * kinds for the asked range.
 */
public class GetFinanceBean {

    private String state;
    private DataBean data;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The totals (overall and within the range) and the two entry lists.
     */
    public static class DataBean {

        /**
         * Income and Expenditure are the overall totals, Timeincome and Timeexpenditure the totals
         * within the range; all four are strings, so they must be parsed before any arithmetic.
         */
        private String Income;
        private String Expenditure;
        private String Timeincome;
        private String Timeexpenditure;
        /**
         * Neither list type converts to the other, because Java generics are invariant, even
         * though each ExpenditureListBean item is also an IncomeListBean.
         */
        private List<IncomeListBean> Income_List;
        private List<ExpenditureListBean> Expenditure_List;

        public String getIncome() {
            return Income;
        }

        public void setIncome(String Income) {
            this.Income = Income;
        }

        public String getExpenditure() {
            return Expenditure;
        }

        public void setExpenditure(String Expenditure) {
            this.Expenditure = Expenditure;
        }

        public String getTimeincome() {
            return Timeincome;
        }

        public void setTimeincome(String Timeincome) {
            this.Timeincome = Timeincome;
        }

        public String getTimeexpenditure() {
            return Timeexpenditure;
        }

        public void setTimeexpenditure(String Timeexpenditure) {
            this.Timeexpenditure = Timeexpenditure;
        }

        public List<IncomeListBean> getIncome_List() {
            return Income_List;
        }

        public void setIncome_List(List<IncomeListBean> Income_List) {
            this.Income_List = Income_List;
        }

        public List<ExpenditureListBean> getExpenditure_List() {
            return Expenditure_List;
        }

        public void setExpenditure_List(List<ExpenditureListBean> Expenditure_List) {
            this.Expenditure_List = Expenditure_List;
        }

        /**
         * One income entry of the list.
         */
        public static class IncomeListBean {

            private String FinanceId;
            private String Time;
            private String FinanceBeiZhu;
            /**
             * The amount as a String, for example "12.50", which must be parsed, say with new
             * BigDecimal, before it can be added to a total.
             */
            private String Sum;
            /**
             * Null when the entry has no image list; the getter returns the stored list, not a
             * copy.
             */
            private List<FinanceImgBean> FinanceImg;

            public String getFinanceId() {
                return FinanceId;
            }

            public void setFinanceId(String FinanceId) {
                this.FinanceId = FinanceId;
            }

            public String getTime() {
                return Time;
            }

            public void setTime(String Time) {
                this.Time = Time;
            }

            public String getFinanceBeiZhu() {
                return FinanceBeiZhu;
            }

            public void setFinanceBeiZhu(String FinanceBeiZhu) {
                this.FinanceBeiZhu = FinanceBeiZhu;
            }

            public String getSum() {
                return Sum;
            }

            public void setSum(String Sum) {
                this.Sum = Sum;
            }

            public List<FinanceImgBean> getFinanceImg() {
                return FinanceImg;
            }

            public void setFinanceImg(List<FinanceImgBean> FinanceImg) {
                this.FinanceImg = FinanceImg;
            }
        }

        /**
         * One expenditure entry of the list; the same keys as an income entry.
         */
        public static class ExpenditureListBean extends IncomeListBean {
        }

        /**
         * One proof image of an entry: its URL.
         */
        public static class FinanceImgBean {

            /**
             * The image address; there is one FinanceImgBean per image, so an entry with three
             * proof images has three items.
             */
            private String Img;

            public String getImg() {
                return Img;
            }

            public void setImg(String Img) {
                this.Img = Img;
            }
        }
    }
}
