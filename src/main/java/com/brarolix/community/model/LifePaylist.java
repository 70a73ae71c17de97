/*
 * Holds one company's payment list: the company name, an account description and the entries under
 * it, each a product with its pay date, fee and status. The list is kept and returned as the
 * object passed in, and it reads null until set.
 */
package com.brarolix.community.model;

import java.io.Serializable;
import java.util.List;

public class LifePaylist implements Serializable {

    private String companyname;
    private String accountdes;
    private List<ListEntity> list;

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }

    public void setAccountdes(String accountdes) {
        this.accountdes = accountdes;
    }

    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    public String getCompanyname() {
        return companyname;
    }

    public String getAccountdes() {
        return accountdes;
    }

    public List<ListEntity> getList() {
        return list;
    }

    public static class ListEntity implements Serializable{

        private String productname;
        private String paydate;
        /**
         * The fee is text, so it is shown as given and must be parsed before any sum.
         */
        private String fee;
        /**
         * A numeric status kept beside statusdes, which holds its text. The two are set separately
         * and nothing keeps them in step.
         */
        private int status;
        private String statusdes;

        public void setProductname(String productname) {
            this.productname = productname;
        }

        public void setPaydate(String paydate) {
            this.paydate = paydate;
        }

        public void setFee(String fee) {
            this.fee = fee;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setStatusdes(String statusdes) {
            this.statusdes = statusdes;
        }

        public String getProductname() {
            return productname;
        }

        public String getPaydate() {
            return paydate;
        }

        public String getFee() {
            return fee;
        }

        public int getStatus() {
            return status;
        }

        public String getStatusdes() {
            return statusdes;
        }
    }
}
