/*
 * Binds FileType with Long keys to GenericDAO and adds no methods of its own.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.FileType;

public interface FileTypeDAO extends GenericDAO<FileType, Long>{

}
