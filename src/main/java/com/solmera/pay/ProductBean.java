/*
 * Holds one product's id and price, both as strings, as parsed from a server response whose data
 * is a list of these same beans.
 */
package com.solmera.pay;

import com.app.commom_ky.entity.BaseApiResponse;

import java.util.List;

public class ProductBean extends BaseApiResponse<List<ProductBean>> {
    private String price;
    private String product_id;

    public String getPrice() {
        return price;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    @Override
    public String toString() {
        // Prints both fields, including null values, for logging.
        return "ProductBean{" +
                "price='" + price + '\'' +
                ", product_id='" + product_id + '\'' +
                '}';
    }
}
