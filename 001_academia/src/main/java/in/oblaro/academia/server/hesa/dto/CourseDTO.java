/*
 * Carries one row of course data as a flat bean, with fields grouped under course, initiative,
 * reference, role and curriculum accreditation. The course-data read in HesaIntegrationDAOImpl
 * fills it through aliasToBean, matching each result column alias to a property here. The field
 * names, setter names and Java types therefore form the contract with that procedure's output. A
 * field stays null when the row has no column with its alias or the column value is SQL NULL.
 */
package in.oblaro.academia.server.hesa.dto;

import java.math.BigInteger;
import java.util.Date;

public class CourseDTO {

    // -------------------- Course --------------------
    private BigInteger PID;
    
    private String COURSEID;
    /**
     * Boolean rather than boolean, so that a NULL column can be stored; a primitive setter could
     * not accept null.
     */
    private Boolean CLSDCRS;
    private String COURSETITLE;
    private Boolean FULLYFLEX;
    private String PREREQUISITE;
    private String QUALID;
    private String SANDWICH;
    private String TTCID;
    // -------------------- CourseInitiative --------------------
    private String COURSEINITID;
    /**
     * java.sql.Date and java.sql.Timestamp both extend java.util.Date, so date or datetime columns
     * can be set straight into this field and the other Date fields.
     */
    private Date COURSEINITVALIDFROM;
    private Date COURSEINITVALIDTO;

    // -------------------- CourseReference --------------------
    private BigInteger COURSEREFRNCID;
    private String COURSEREFRNCIDTYPE;

    // -------------------- CourseRole --------------------
    private String COURSEROLEHESAID;
    private String ROLETYPE;
    /**
     * The value handed to the setter must already be a Double, so a column that the driver returns
     * as BigDecimal would fail to set here.
     */
    private Double CRPROPORTION;
    

    // -------------------- CurriculumAccreditation --------------------
    private String CURACCID;
    private Date CURACCVALIDFROM;
    private Date CURACCVALIDTO;



    // ---------------- Course ----------------
    public String getCOURSEID() {
        return COURSEID;
    }

    public void setCOURSEID(String cOURSEID) {
        COURSEID = cOURSEID;
    }

    public String getCOURSETITLE() {
        return COURSETITLE;
    }

    public void setCOURSETITLE(String cOURSETITLE) {
        COURSETITLE = cOURSETITLE;
    }

    public String getPREREQUISITE() {
        return PREREQUISITE;
    }

    public void setPREREQUISITE(String pREREQUISITE) {
        PREREQUISITE = pREREQUISITE;
    }

    public String getQUALID() {
        return QUALID;
    }

    public void setQUALID(String qUALID) {
        QUALID = qUALID;
    }

    public String getSANDWICH() {
        return SANDWICH;
    }

    public void setSANDWICH(String sANDWICH) {
        SANDWICH = sANDWICH;
    }

    public String getTTCID() {
        return TTCID;
    }

    public void setTTCID(String tTCID) {
        TTCID = tTCID;
    }

    // ---------------- CourseInitiative ----------------
    public String getCOURSEINITID() {
        return COURSEINITID;
    }

    public void setCOURSEINITID(String cOURSEINITID) {
        COURSEINITID = cOURSEINITID;
    }

    public Date getCOURSEINITVALIDFROM() {
        return COURSEINITVALIDFROM;
    }

    public void setCOURSEINITVALIDFROM(Date cOURSEINITVALIDFROM) {
        COURSEINITVALIDFROM = cOURSEINITVALIDFROM;
    }

    public Date getCOURSEINITVALIDTO() {
        return COURSEINITVALIDTO;
    }

    public void setCOURSEINITVALIDTO(Date cOURSEINITVALIDTO) {
        COURSEINITVALIDTO = cOURSEINITVALIDTO;
    }

    // ---------------- CourseReference ----------------
    public String getCOURSEREFRNCIDTYPE() {
        return COURSEREFRNCIDTYPE;
    }

    public void setCOURSEREFRNCIDTYPE(String cOURSEREFRNCIDTYPE) {
        COURSEREFRNCIDTYPE = cOURSEREFRNCIDTYPE;
    }

    // ---------------- CourseRole ----------------
    public String getCOURSEROLEHESAID() {
        return COURSEROLEHESAID;
    }

    public void setCOURSEROLEHESAID(String cOURSEROLEHESAID) {
        COURSEROLEHESAID = cOURSEROLEHESAID;
    }

    public String getROLETYPE() {
        return ROLETYPE;
    }

    public void setROLETYPE(String rOLETYPE) {
        ROLETYPE = rOLETYPE;
    }

    // ---------------- CurriculumAccreditation ----------------
    public String getCURACCID() {
        return CURACCID;
    }

    public void setCURACCID(String cURACCID) {
        CURACCID = cURACCID;
    }

    public Date getCURACCVALIDFROM() {
        return CURACCVALIDFROM;
    }

    public void setCURACCVALIDFROM(Date cURACCVALIDFROM) {
        CURACCVALIDFROM = cURACCVALIDFROM;
    }

    public Date getCURACCVALIDTO() {
        return CURACCVALIDTO;
    }

    public void setCURACCVALIDTO(Date cURACCVALIDTO) {
        CURACCVALIDTO = cURACCVALIDTO;
    }
    
    /**
     * These accessors use the wrapper types, so they return null rather than a default when the
     * row had no value.
     */
    public Boolean getCLSDCRS() {
		return CLSDCRS;
	}

	public void setCLSDCRS(Boolean cLSDCRS) {
		CLSDCRS = cLSDCRS;
	}

	public Boolean getFULLYFLEX() {
		return FULLYFLEX;
	}

	public void setFULLYFLEX(Boolean fULLYFLEX) {
		FULLYFLEX = fULLYFLEX;
	}

	public Double getCRPROPORTION() {
		return CRPROPORTION;
	}

	public void setCRPROPORTION(Double cRPROPORTION) {
		CRPROPORTION = cRPROPORTION;
	}

	public BigInteger getPID() {
		return PID;
	}

	public void setPID(BigInteger pID) {
		PID = pID;
	}

	public BigInteger getCOURSEREFRNCID() {
		return COURSEREFRNCID;
	}

	public void setCOURSEREFRNCID(BigInteger cOURSEREFRNCID) {
		COURSEREFRNCID = cOURSEREFRNCID;
	}

	

    
}
