/*
 * Describes one filter condition, built through setters and read only when serialized, since it
 * has no getters. A field left unset stays null.
 */
package com.telsaro.staffhouse.model;

/**
 * One query condition, sent as JSON, e.g. {"andOr":"and","operator":"=","searchField":"shopId",
 * "searchValue":"1"}.
 */
public class Search {
    private String andOr;
    private String operator;
    private String searchField;
    private String searchValue;

    public void setAndOr(String andOr) {
        this.andOr = andOr;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public void setSearchField(String searchField) {
        this.searchField = searchField;
    }

    public void setSearchValue(String searchValue) {
        this.searchValue = searchValue;
    }
}
