/*
 * Spring singleton HashMap that lets components share per-job loader models keyed by job database
 * id.
 */
package in.oblaro.academia.server.batch.listener;

import java.util.HashMap;

import org.springframework.stereotype.Component;

@Component
public class LoaderErrorModelMap extends HashMap<Long, LoaderRecordListenerModel> {
	
	private static final long serialVersionUID = 1L;
	

}
