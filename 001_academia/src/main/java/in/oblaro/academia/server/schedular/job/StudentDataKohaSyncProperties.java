package in.oblaro.academia.server.schedular.job;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * Spring bean read by StudentDataKohaSyncJob and StudentDataKohaSyncUpdateJob (by id): value is the
 * folder the person photos are stored in; the jobs append Person.photoUrl to it to read the photo
 * they send to Koha. Unset, it falls back to the folder of the stored images
 * (document.constant.image.dir). Written from its callers: the original class is not in the project.
 */
@Service("studentDataKohaSyncProperties")
public class StudentDataKohaSyncProperties {

	@Value("${koha.sync.image.dir:${document.constant.image.dir}}")
	private String value;

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
