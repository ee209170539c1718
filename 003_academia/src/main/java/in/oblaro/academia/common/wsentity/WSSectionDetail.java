/*
 * Groups the program, batch, period and section references for one section as WSNameValue pairs,
 * bound as a JAXB root element. Unlike most beans here it extends no base class, so it carries
 * only these four fields.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSSectionDetail {

	private WSNameValue program;
	private WSNameValue batch;
	private WSNameValue period;
	private WSNameValue section;

	public WSNameValue getProgram() {
		return program;
	}

	public void setProgram(WSNameValue program) {
		this.program = program;
	}

	public WSNameValue getBatch() {
		return batch;
	}

	public void setBatch(WSNameValue batch) {
		this.batch = batch;
	}

	public WSNameValue getPeriod() {
		return period;
	}

	public void setPeriod(WSNameValue period) {
		this.period = period;
	}

	public WSNameValue getSection() {
		return section;
	}

	public void setSection(WSNameValue section) {
		this.section = section;
	}

}
