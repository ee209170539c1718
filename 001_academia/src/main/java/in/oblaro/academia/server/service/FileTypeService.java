/*
 * Binds GenericService to FileType and declares no further operations.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.FileType;

public interface FileTypeService extends GenericService<FileType> {

}
