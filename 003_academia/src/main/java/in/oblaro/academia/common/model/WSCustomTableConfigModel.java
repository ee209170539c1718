package in.oblaro.academia.common.model;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSCustomTableConfigModel {

	private List<Object> wsCustomFieldConfigModels;
	private Long customFieldConfigId;
	private String displayName;
	private Long id;
	private String tableName;
}
