/*
 * Abstract base holding shared string constants as package-private instance fields; it implements
 * none of the TabulationRegisterService methods, leaving them to subclasses.
 */
package in.oblaro.academia.server.tr.service.impl;

import in.oblaro.academia.server.tr.service.TabulationRegisterService;

import org.springframework.stereotype.Service;

@Service("commonTabulationRegisterService")
public abstract class CommonTabulationRegisterService implements TabulationRegisterService {
	
	
	
	String GRADE="GRADE";
	String ABS="ABS";
	String PUBLISH_DATE ="publishDate";
	String DASH="-";
	String PASS="PASS";
	String XMF="XMF";
	String POINT_99=".99";
	String _HASH="#";
	String PXM="PXM";
	String DSY="DSY";
	
	
}
