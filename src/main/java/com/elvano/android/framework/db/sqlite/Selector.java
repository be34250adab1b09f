package com.elvano.android.framework.db.sqlite;

/** Which entity table to read and in what order. */
public final class Selector<T> {
    private final Class<T> entityType;
    private String orderColumn;
    private boolean desc;

    private Selector(Class<T> entityType) {
        this.entityType = entityType;
    }

    public static <T> Selector<T> from(Class<T> entityType) {
        return new Selector<>(entityType);
    }

    /** Orders by a column (snake_case, as DbUtils names them), descending when {@code desc}. */
    public Selector<T> orderBy(String column, boolean desc) {
        this.orderColumn = column;
        this.desc = desc;
        return this;
    }

    public Class<T> getEntityType() {
        return entityType;
    }

    public String getOrderColumn() {
        return orderColumn;
    }

    public boolean isDesc() {
        return desc;
    }
}
