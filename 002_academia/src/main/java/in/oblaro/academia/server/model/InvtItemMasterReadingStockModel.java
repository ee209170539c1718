/*
 * Carries one stock record for reading material as plain data with getters and setters: location,
 * purchase date, condition, vendor, inward and current stock counts, and a document count.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.server.entity.BaseEntity;

public class InvtItemMasterReadingStockModel extends BaseEntity {
    /**
     * getId and setId override the accessors inherited from BaseEntity and read and write this
     * field. Code that calls them through a BaseEntity reference reaches this field.
     */
    private Long id;
    private String academyLocation;
    /**
     * Kept as a String, so no date format is checked here; parsing and ordering are left to the
     * caller.
     */
    private String purchaseDate;
    private String readingMaterialCondition;
    private String vendorName;
    /**
     * Both stock counts are boxed Long and stay null until set, so unboxing them in arithmetic
     * needs a null check first.
     */
    private Long stockInward;
    private Long currentStock;
    /**
     * A primitive int, so it is 0 until set.
     */
    private int noOfDocument;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public String getAcademyLocation() {
        return academyLocation;
    }

    public void setAcademyLocation(String academyLocation) {
        this.academyLocation = academyLocation;
    }

    public String getPurchaseDate() {
        return purchaseDate;
    }

    public void setPurchaseDate(String purchaseDate) {
        this.purchaseDate = purchaseDate;
    }

    public String getReadingMaterialCondition() {
        return readingMaterialCondition;
    }

    public void setReadingMaterialCondition(String readingMaterialCondition) {
        this.readingMaterialCondition = readingMaterialCondition;
    }

    public String getVendorName() {
        return vendorName;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    public Long getStockInward() {
        return stockInward;
    }

    public void setStockInward(Long stockInward) {
        this.stockInward = stockInward;
    }

    public Long getCurrentStock() {
        return currentStock;
    }

    public void setCurrentStock(Long currentStock) {
        this.currentStock = currentStock;
    }

    public int getNoOfDocument() {
        return noOfDocument;
    }

    public void setNoOfDocument(int noOfDocument) {
        this.noOfDocument = noOfDocument;
    }
}
