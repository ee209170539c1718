package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.MappingStatus;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSStatementEmailSettingMapping {

	private MappingStatus mappingStatus;
	private WSNameValue programBatchSeatConfiguration;
	private WSAcademyLocation academyLocation;
	private WSBatch batch;
	private WSProgram program;
}
