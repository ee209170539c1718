package in.oblaro.academia.server.reportmodel;

import java.io.Serializable;
import java.util.List;

/**
 * The single bean handed to a master Jasper template: it wraps the rows that the
 * template passes on to its sub report (field "reportList").
 */
public class SubReport implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<?> reportList;

	public List<?> getReportList() {
		return reportList;
	}

	public void setReportList(List<?> reportList) {
		this.reportList = reportList;
	}
}
