package in.oblaro.academia.server.schedular.job;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * Spring bean holding the directory FileDeletionJob clears. Unset, the value is null and the job
 * deletes nothing. Written from its caller: the original class is not in the project.
 */
@Service("fileDeletionProperties")
public class FileDeletionProperties {

	@Value("${file.deletion.temp.dir:#{null}}")
	private String tempDir;

	public String getTempDir() {
		return tempDir;
	}
}
