package in.oblaro.academia.server.config;

import java.sql.Types;

import org.hibernate.dialect.MySQL5InnoDBDialect;

/**
 * The schema on MariaDB (hbm2ddl update): MySQL5InnoDBDialect with two limits of the server taken into
 * account. A row holds at most 65,535 bytes of VARCHAR, so tables are created in the three-byte UTF-8
 * character set (entities such as Person carry more VARCHAR(255) columns than fit in four-byte UTF-8),
 * and String columns longer than 2,000 characters (remarks of 65,535, for instance) become TEXT types.
 */
public class AcademiaMySQLDialect extends MySQL5InnoDBDialect {

	public AcademiaMySQLDialect() {
		super();
		registerColumnType(Types.VARCHAR, 2000, "varchar($l)");
		registerColumnType(Types.VARCHAR, 65535, "mediumtext");
	}

	@Override
	public String getTableTypeString() {
		return " ENGINE=InnoDB DEFAULT CHARSET=utf8mb3";
	}
}
