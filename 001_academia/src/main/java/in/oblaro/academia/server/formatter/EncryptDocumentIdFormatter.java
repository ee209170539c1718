/*
 * Replaces a document id with its encrypted form from DAOUtil.encryptData. The value's string form
 * must parse as a long, such as 42 or "42", or parseLong throws.
 */
package in.oblaro.academia.server.formatter;

import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.cb.service.ResultFormatter;
import in.oblaro.docgen.formatter.DataFormatter;

import java.util.Map;

public class EncryptDocumentIdFormatter implements ResultFormatter , DataFormatter  {

	@Override
	public Object format(Object documentId, Map<String, Object> resultDocument, Map<String, Object> formatParam) {
		return DAOUtil.encryptData(Long.parseLong(documentId.toString()));
	}

}
