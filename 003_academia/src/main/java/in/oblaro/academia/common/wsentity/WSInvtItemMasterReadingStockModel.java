/*
 * Carries one stock record for reading material as plain bean properties: location, purchase date,
 * condition, vendor, stock taken in, stock on hand and a document count. It keeps its own id field
 * instead of relying on WSBaseEntity's, and nothing here is derived or validated.
 */
package in.oblaro.academia.common.wsentity;

public class WSInvtItemMasterReadingStockModel extends WSBaseEntity {
    private Long id;
    private String academyLocation;

    /**
     * Held as text, not a Date, so no date parsing or checking happens here.
     */
    private String purchaseDate;

    private String readingMaterialCondition;

    private String vendorName;

    private Long stockInward;

    private Long currentStock;
    /**
     * Primitive int, so an unset count reads as 0, while the Long stock fields read as null until
     * set.
     */
    private int noOfDocument;

    /**
     * Overrides the inherited accessor, so reading the id through a WSBaseEntity reference returns
     * this class's own field.
     */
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
