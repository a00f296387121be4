/*
 * Holds the reply to the class and check-in query as read-only values. state and msg sit at the
 * top level. data holds the user's class name, whether today's record is in, and the recorded
 * answers, such as city, return date, vehicle and body condition.
 */
package com.garvedor.callname.app.healthsign.bean;

/**
 * Reply of User_Class_And_Sign_Info: the user's class and the health check-in on record
 * (whether "1": today's is submitted).
 */
public class UserClassAndSignInfoBean {
    private String state;
    private String msg;
    private DataBean data;

    public String getState() {
        return state;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    /** The class and the recorded answers; every field a string, "" when none. */
    public static class DataBean {
        private String whether;
        private String team_name;
        private String city;
        private String return_date;
        private String vehicle;
        private String train_number_and_flight;
        private String ticket_photo;
        private String return_to_school;
        private String situation;
        private String body_condition;

        /**
         * whether is a string. Compare it as "1".equals(getWhether()) so that a reply without the
         * field, which leaves it null, does not throw.
         */
        public String getWhether() {
            return whether;
        }

        public String getTeam_name() {
            return team_name;
        }

        public String getCity() {
            return city;
        }

        public String getReturn_date() {
            return return_date;
        }

        public String getVehicle() {
            return vehicle;
        }

        public String getTrain_number_and_flight() {
            return train_number_and_flight;
        }

        public String getTicket_photo() {
            return ticket_photo;
        }

        public String getReturn_to_school() {
            return return_to_school;
        }

        public String getSituation() {
            return situation;
        }

        public String getBody_condition() {
            return body_condition;
        }
    }
}
