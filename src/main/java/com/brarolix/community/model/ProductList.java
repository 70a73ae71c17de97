/*
 * Models one shop page as three separate lists: stores, categories and products. ProductBean and
 * StoreBean both carry an int storeId, so a product can be matched to its store by equal ids.
 * Money values and opening hours are strings that are never parsed here. A product's count is the
 * only field with a setter, so the cart quantity is the one value code can change on it.
 */
package com.brarolix.community.model;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the shop (/shop/product/list): its stores, categories and products.
 */
public class ProductList implements Serializable {

    /**
     * The three lists are independent; nothing here keeps them in step or non-null.
     */
    private List<StoreBean> storeList;
    private List<CategoryBean> categoryList;
    private List<ProductBean> productList;

    public List<StoreBean> getStoreList() {
        return storeList;
    }

    public List<CategoryBean> getCategoryList() {
        return categoryList;
    }

    public List<ProductBean> getProductList() {
        return productList;
    }

    public static class CategoryBean implements Serializable {
        /**
         * Categories pair an int id with display text.
         */
        private int categoryId;
        private String categoryName;

        public int getCategoryId() {
            return categoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }
    }

    /**
     * A product; in the shop cart (LLApplication.shopCartMap, saved as "shopCarList") count is
     * how many the user put in, qty what is left in stock, or the ordered quantity in an order.
     */
    public static class ProductBean implements Serializable {
        private int productId;
        private int storeId;
        private String name;
        private String description;
        private String logo;
        private List<String> imageList;
        /**
         * Price is text, so any total needs a conversion first. For example, "2.50" with count 3
         * comes to 7.50 only after parsing.
         */
        private String price;
        /**
         * qty comes in with the product and has no setter, unlike count below.
         */
        private int qty;
        /**
         * Changed through setCount as the user edits the cart; nothing here checks it against qty.
         */
        private int count;

        public int getProductId() {
            return productId;
        }

        public int getStoreId() {
            return storeId;
        }

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }

        public String getLogo() {
            return logo;
        }

        public List<String> getImageList() {
            return imageList;
        }

        public String getPrice() {
            return price;
        }

        public int getQty() {
            return qty;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }

    public static class StoreBean implements Serializable {
        private int storeId;
        private String storeName;
        private String phone;
        /**
         * The store's owning user and that user's logo, kept apart from the store's own name and
         * phone.
         */
        private int storeUserId;
        private String storeUserLogo;
        /**
         * Both fees are strings like price, so comparing an order total to minFee also needs
         * parsing.
         */
        private String taxFee;
        private String minFee;
        /**
         * Opening and closing times stay as unparsed text.
         */
        private String workStart;
        private String workEnd;

        public int getStoreId() {
            return storeId;
        }

        public String getStoreName() {
            return storeName;
        }

        public String getPhone() {
            return phone;
        }

        public int getStoreUserId() {
            return storeUserId;
        }

        public String getStoreUserLogo() {
            return storeUserLogo;
        }

        public String getTaxFee() {
            return taxFee;
        }

        public String getMinFee() {
            return minFee;
        }

        public String getWorkStart() {
            return workStart;
        }

        public String getWorkEnd() {
            return workEnd;
        }
    }
}
