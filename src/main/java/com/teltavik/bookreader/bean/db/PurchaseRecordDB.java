/*
 * Stores one purchase as a flat record: order identifiers, state, product, step and plan ids,
 * amount, bonus and coin counts, origin, create and update times, and an upload state. The full
 * constructor copies its fifteen arguments into the fields of the same names in declaration order,
 * and the no-arg constructor leaves them at Java defaults. No method checks or derives any value.
 */
package com.teltavik.bookreader.bean.db;

public class PurchaseRecordDB {

    /**
     * Boxed Long, so it can be null; the no-arg constructor leaves it so, and the full constructor
     * accepts null here too.
     */
    private Long id;
    private String orderId;
    private String orderTrans;
    /**
     * purchaseState, orderOrigin and uploadState are bare ints with no range check; the no-arg
     * constructor leaves each at 0.
     */
    private int purchaseState;
    private long purchaseTime;
    private String productId;
    private String stepId;
    private String planId;
    /**
     * Kept as a String, so no parsing or rounding happens here; any arithmetic needs the caller to
     * parse it first.
     */
    private String amount;
    /**
     * Read and written through getBouns and setBouns, spelled the same way.
     */
    private int bouns;
    private int coins;
    private int orderOrigin;
    /**
     * createTime and updateTime are independent longs: nothing here touches updateTime when
     * another field changes, so callers must set it themselves.
     */
    private long createTime;
    private long updateTime;
    private int uploadState;

    public PurchaseRecordDB() {
    }

    /**
     * With fifteen positional arguments, several of them adjacent Strings or ints, a swapped pair
     * compiles and lands in the wrong fields.
     */
    public PurchaseRecordDB(Long id, String orderId, String orderTrans, int purchaseState, long purchaseTime, String productId, String stepId, String planId, String amount, int bouns, int coins, int orderOrigin, long createTime, long updateTime, int uploadState) {
        this.id = id;
        this.orderId = orderId;
        this.orderTrans = orderTrans;
        this.purchaseState = purchaseState;
        this.purchaseTime = purchaseTime;
        this.productId = productId;
        this.stepId = stepId;
        this.planId = planId;
        this.amount = amount;
        this.bouns = bouns;
        this.coins = coins;
        this.orderOrigin = orderOrigin;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.uploadState = uploadState;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderTrans() {
        return orderTrans;
    }

    public void setOrderTrans(String orderTrans) {
        this.orderTrans = orderTrans;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public void setPurchaseState(int purchaseState) {
        this.purchaseState = purchaseState;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public void setPurchaseTime(long purchaseTime) {
        this.purchaseTime = purchaseTime;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getStepId() {
        return stepId;
    }

    public void setStepId(String stepId) {
        this.stepId = stepId;
    }

    public String getPlanId() {
        return planId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public int getBouns() {
        return bouns;
    }

    public void setBouns(int bouns) {
        this.bouns = bouns;
    }

    public int getCoins() {
        return coins;
    }

    public void setCoins(int coins) {
        this.coins = coins;
    }

    public int getOrderOrigin() {
        return orderOrigin;
    }

    public void setOrderOrigin(int orderOrigin) {
        this.orderOrigin = orderOrigin;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getUploadState() {
        return uploadState;
    }

    public void setUploadState(int uploadState) {
        this.uploadState = uploadState;
    }
}
