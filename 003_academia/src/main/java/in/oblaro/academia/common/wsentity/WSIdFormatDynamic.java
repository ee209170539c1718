package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * equals and hashCode are not overridden, so instances in WSIdDefinition's HashSet are compared by
 * identity.
 */
@XmlRootElement
public class WSIdFormatDynamic {

	private Long id;

	private Long searchConfigTableId;

	private Long searchTableColumnId;

	private String resultKey;

	/**
	 * The owning HashSet keeps no order, so seqNo is the only ordering this format carries.
	 */
	private Integer seqNo;

	/**
	 * @return the id
	 */
	public Long getId() {
		return id;
	}

	/**
	 * @param id the id to set
	 */
	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * @return the searchConfigTableId
	 */
	public Long getSearchConfigTableId() {
		return searchConfigTableId;
	}

	/**
	 * @param searchConfigTableId the searchConfigTableId to set
	 */
	public void setSearchConfigTableId(Long searchConfigTableId) {
		this.searchConfigTableId = searchConfigTableId;
	}

	/**
	 * @return the searchTableColumnId
	 */
	public Long getSearchTableColumnId() {
		return searchTableColumnId;
	}

	/**
	 * @param searchTableColumnId the searchTableColumnId to set
	 */
	public void setSearchTableColumnId(Long searchTableColumnId) {
		this.searchTableColumnId = searchTableColumnId;
	}

	/**
	 * @return the resultKey
	 */
	public String getResultKey() {
		return resultKey;
	}

	/**
	 * @param resultKey the resultKey to set
	 */
	public void setResultKey(String resultKey) {
		this.resultKey = resultKey;
	}

	/**
	 * @return the seqNo
	 */
	public Integer getSeqNo() {
		return seqNo;
	}

	/**
	 * @param seqNo the seqNo to set
	 */
	public void setSeqNo(Integer seqNo) {
		this.seqNo = seqNo;
	}
}
