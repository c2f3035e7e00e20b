/*
 * Holds gateway fields read from a server reply. The wallet screen reads only withdrawStatus and
 * withdrawMessage, and only from the first list element.
 */
package com.example.coremining.Model;

public class GatewayModel {

        String status;
        String address;

        String withdrawStatus;

        String withdrawMessage;

        public String getStatus() {
                return status;
        }

        public String getAddress() {
                return address;
        }

        public String getWithdrawStatus() {
                return withdrawStatus;
        }

        public String getWithdrawMessage() {
                return withdrawMessage;
        }
}
