package com.samsung.android.visionintelligence.lens.data.modedata.shopping;

import com.samsung.android.visionintelligence.provider.visionCommon.interfaces.IVisionItemInterface;

/**
 * One product of a Samsung Pay shopping search. Prices are kept as the digits the server sent;
 * isDiscounted is 1 while a discount price is known and the requester has not cleared the flag.
 * The flags are 0/1 ints: group (the item shares its DPID with a neighbour), group page (the item is
 * shown inside its group's page) and list (the item was tapped in the list).
 */
public class SPayData implements IVisionItemInterface {
    private String productName;
    private String company;
    private String merchant;
    private String merchantId;
    private String price;
    private String discountPrice;
    private int discountFlag = 0;
    private String landingUrl;
    private String image;
    private String category;
    private String pid;
    private String dpid;
    private int dpidNumbers = 0;
    private int groupFlag = 0;
    private int groupPageFlag = 0;
    private int listFlag = 0;
    private int selectedIndex = -1;
    private final long date;

    public SPayData() {
        date = System.currentTimeMillis();
    }

    /** Copies every field of the given item. */
    public SPayData(SPayData other) {
        productName = other.productName;
        company = other.company;
        merchant = other.merchant;
        merchantId = other.merchantId;
        price = other.price;
        discountPrice = other.discountPrice;
        discountFlag = other.discountFlag;
        landingUrl = other.landingUrl;
        image = other.image;
        category = other.category;
        pid = other.pid;
        dpid = other.dpid;
        dpidNumbers = other.dpidNumbers;
        groupFlag = other.groupFlag;
        groupPageFlag = other.groupPageFlag;
        listFlag = other.listFlag;
        selectedIndex = other.selectedIndex;
        date = other.date;
    }

    private static long amount(String digits) {
        if (digits == null) {
            return -1;
        }
        String only = digits.replaceAll("[^0-9]", "");
        if (only.isEmpty() || only.length() > 18) {
            return -1;
        }
        return Long.parseLong(only);
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getMerchant() {
        return merchant;
    }

    public void setMerchant(String merchant) {
        this.merchant = merchant;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }

    /** A non-empty discount price marks the item as discounted. */
    public void setDiscountPrice(String discountPrice) {
        this.discountPrice = discountPrice;
        discountFlag = (discountPrice != null && !discountPrice.isEmpty()) ? 1 : 0;
    }

    public void setDiscountFlag(int flag) {
        discountFlag = flag;
    }

    public int isDiscounted() {
        return discountFlag;
    }

    /**
     * Percent off, without the sign: price 10000 and discount price 8000 give "20". Null when the
     * item is not discounted or either price is not a positive number.
     */
    public String getDiscountRate() {
        if (discountFlag != 1) {
            return null;
        }
        long full = amount(price);
        long cut = amount(discountPrice);
        if (full <= 0 || cut < 0 || cut >= full) {
            return null;
        }
        long rate = (full - cut) * 100 / full;
        return rate > 0 ? Long.toString(rate) : null;
    }

    public String getLandingUrl() {
        return landingUrl;
    }

    public void setLandingUrl(String landingUrl) {
        this.landingUrl = landingUrl;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getPID() {
        return pid;
    }

    public void setPID(String pid) {
        this.pid = pid;
    }

    public String getDPID() {
        return dpid;
    }

    public void setDPID(String dpid) {
        this.dpid = dpid;
    }

    public int getDPIDnumbers() {
        return dpidNumbers;
    }

    public void setDPIDnumbers(int count) {
        dpidNumbers = count;
    }

    public int getGroupFlag() {
        return groupFlag;
    }

    public void setGroupFlag(int flag) {
        groupFlag = flag;
    }

    public int getGroupPageFlag() {
        return groupPageFlag;
    }

    public void setGroupPageFlag(int flag) {
        groupPageFlag = flag;
    }

    public int getSelected() {
        return listFlag;
    }

    public void setListFlag(int flag) {
        listFlag = flag;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    @Override
    public String getId() {
        return pid;
    }

    @Override
    public String getCpName() {
        return merchant;
    }

    @Override
    public long getDate() {
        return date;
    }
}
