/*
 * Describes one report document by code, display name, layout type and file name, with plain
 * getters and setters.
 */
package in.oblaro.academia.server.model;

/**
 * Only the four-argument constructor exists, so there is no no-argument form and each instance
 * starts with all four values supplied.
 */
public class ReportDocument {

    private String code;
    private String documentName;
    private String layoutType;
    private String jasperFileName;

    /**
     * All four parameters are Strings, so a swapped order still compiles; pass them as code, name,
     * layout, file.
     */
    public ReportDocument(String code, String documentName, String layoutType, String jasperFileName) {
        this.code = code;
        this.documentName = documentName;
        this.layoutType = layoutType;
        this.jasperFileName = jasperFileName;
    }

    public String getCode() {
        return code;
    }
    public void setCode(String code) {
        this.code = code;
    }
    public String getDocumentName() {
        return documentName;
    }
    public void setDocumentName(String documentName) {
        this.documentName = documentName;
    }

    public String getLayoutType() {
        return layoutType;
    }

    public void setLayoutType(String layoutType) {
        this.layoutType = layoutType;
    }

    public String getJasperFileName() {
        return jasperFileName;
    }

    public void setJasperFileName(String jasperFileName) {
        this.jasperFileName = jasperFileName;
    }
}
