#!/usr/bin/env bash
# Starts what the server needs on this machine: MariaDB, Redis and RabbitMQ (Debian's packages,
# installed if absent), the database `academia` with its user, the Quartz tables, the HTTPS keys under
# /tmp/academia/keys, and the stand-in for the outside services on port 8089, HTTPS on 8443
# (stubs/.../standin/StandInServer).
#
#   scripts/start-services.sh          services only
#   scripts/start-services.sh --new-database
#                                      services only, on a new database: drops `academia` and empties Redis first
#                                      (CI runs this before the tests)
#   scripts/start-services.sh --run    services, then the server in Jetty on port 8080:
#                                      http://127.0.0.1:8080/oblaro-academia-web/
#                                      (more Maven arguments may follow, e.g. -Djetty.http.port=9090)
#
# Settings: 001_academia/src/main/resources/*.properties (ACADEMIA_PROPERTIES names that folder).
set -euo pipefail
cd "$(dirname "$0")/.."
ROOT=$(pwd)

DB_NAME=academia
DB_USER=academia
DB_PASSWORD=academia
QUARTZ_SQL_JAR_VERSION=2.3.2   # the 2.2.3 jar of the build carries no SQL; the tables are the same
NEW_DATABASE=
if [ "${1:-}" = "--new-database" ]; then NEW_DATABASE=1; shift; fi

log() { echo "[start-services] $*"; }

port_open() { (exec 3<>"/dev/tcp/127.0.0.1/$1") 2>/dev/null; }

wait_port() { # port name
  for _ in $(seq 1 60); do port_open "$1" && return 0; sleep 1; done
  log "$2 did not open port $1"; return 1
}

apt_updated=
install_if_absent() { # command package
  command -v "$1" >/dev/null 2>&1 && return 0
  if [ -z "$apt_updated" ]; then apt-get update -q >/dev/null; apt_updated=1; fi
  log "installing $2"
  DEBIAN_FRONTEND=noninteractive apt-get install -y -q "$2" >/dev/null
}

install_if_absent mariadbd mariadb-server
install_if_absent mariadb mariadb-client
install_if_absent redis-server redis-server
install_if_absent rabbitmq-server rabbitmq-server
install_if_absent unzip unzip

# ----- MariaDB -----
if ! port_open 3306; then
  log "starting MariaDB"
  mkdir -p /run/mysqld && chown mysql:mysql /run/mysqld 2>/dev/null || true
  start-stop-daemon --start --oknodo --background --exec /usr/sbin/mariadbd
fi
wait_port 3306 MariaDB

# ----- Redis -----
if ! port_open 6379; then
  log "starting Redis"
  mkdir -p /var/lib/redis /var/log/redis
  redis-server --daemonize yes --bind 127.0.0.1 -::1 --port 6379 --save "" --appendonly no \
    --dir /var/lib/redis --logfile /var/log/redis/ci.log
fi
wait_port 6379 Redis

# ----- RabbitMQ -----
if ! port_open 5672; then
  log "starting RabbitMQ"
  rabbitmq-server -detached
fi
wait_port 5672 RabbitMQ

# ----- database and user -----
if [ -n "$NEW_DATABASE" ]; then
  log "dropping the database '$DB_NAME' and emptying Redis (the tokens of its users)"
  mariadb -uroot -e "DROP DATABASE IF EXISTS \`$DB_NAME\`"
  redis-cli flushall >/dev/null
fi
mariadb -uroot <<SQL
CREATE DATABASE IF NOT EXISTS \`$DB_NAME\` CHARACTER SET utf8mb4 COLLATE utf8mb4_unicode_ci;
CREATE USER IF NOT EXISTS '$DB_USER'@'localhost' IDENTIFIED BY '$DB_PASSWORD';
CREATE USER IF NOT EXISTS '$DB_USER'@'127.0.0.1' IDENTIFIED BY '$DB_PASSWORD';
GRANT ALL PRIVILEGES ON \`$DB_NAME\`.* TO '$DB_USER'@'localhost';
GRANT ALL PRIVILEGES ON \`$DB_NAME\`.* TO '$DB_USER'@'127.0.0.1';
FLUSH PRIVILEGES;
SQL

# ----- Quartz tables (once; the script in the jar drops and recreates them) -----
has_quartz=$(mariadb -uroot -N -e "SELECT COUNT(*) FROM information_schema.tables WHERE table_schema='$DB_NAME' AND table_name='QRTZ_JOB_DETAILS'")
if [ "$has_quartz" = "0" ]; then
  jar="$HOME/.m2/repository/org/quartz-scheduler/quartz/$QUARTZ_SQL_JAR_VERSION/quartz-$QUARTZ_SQL_JAR_VERSION.jar"
  [ -f "$jar" ] || mvn -B -q dependency:get -Dartifact="org.quartz-scheduler:quartz:$QUARTZ_SQL_JAR_VERSION" -Dtransitive=false
  log "creating the Quartz tables"
  unzip -p "$jar" org/quartz/impl/jdbcjobstore/tables_mysql_innodb.sql | mariadb -uroot "$DB_NAME"
fi

# ----- files (document-constant.properties and the others point under /tmp/academia) -----
mkdir -p /tmp/academia /tmp/academia/blackboard-txt-file-basedir

# ----- keys for HTTPS (made once, with the JDK's keytool): the stand-in's key pair for 127.0.0.1 (it serves HTTPS on
# port 8443 with it), the trust store TRUST_STORE_FILE names (the JDK's CA certificates and the stand-in's; the JVM
# trusts it through javax.net.ssl.trustStore in --run and the tests, ADFSCommunicator loads it itself) and the
# identity store IDENTITY_STORE_FILE names (the program's own key pair, under CERT_ALIAS and CERT_PASSWORD) -----
setting() { sed -n "s/^$1=//p" 001_academia/src/main/resources/academia.properties; }
TRUST_STORE=$(setting TRUST_STORE_FILE)
KEYS=$(dirname "$TRUST_STORE")
if [ ! -f "$TRUST_STORE" ]; then
  log "making the HTTPS keys under $KEYS"
  mkdir -p "$KEYS"
  rm -f "$KEYS/standin.p12" "$(setting IDENTITY_STORE_FILE)"
  keytool -genkeypair -keystore "$KEYS/standin.p12" -storetype PKCS12 -storepass changeit -alias standin -keyalg RSA \
    -keysize 2048 -validity 3650 -dname "CN=127.0.0.1" -ext "SAN=ip:127.0.0.1,dns:localhost" 2>/dev/null
  keytool -exportcert -rfc -keystore "$KEYS/standin.p12" -storepass changeit -alias standin -file "$KEYS/standin.crt" 2>/dev/null
  keytool -importkeystore -srckeystore "$(dirname "$(dirname "$(readlink -f "$(command -v keytool)")")")/lib/security/cacerts" \
    -srcstorepass changeit -destkeystore "$TRUST_STORE" -deststoretype JKS -deststorepass changeit -noprompt >/dev/null 2>&1
  keytool -importcert -noprompt -keystore "$TRUST_STORE" -storetype JKS -storepass changeit -alias academia-standin \
    -file "$KEYS/standin.crt" 2>/dev/null
  keytool -genkeypair -keystore "$(setting IDENTITY_STORE_FILE)" -storetype JKS -storepass "$(setting CERT_PASSWORD)" \
    -alias "$(setting CERT_ALIAS)" -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=academia" 2>/dev/null
fi

# ----- stand-in for the outside services (every third-party URL setting points at 127.0.0.1:8089, or at
# https://127.0.0.1:8443 where the client takes only https) -----
if ! port_open 8089; then
  log "starting the stand-in for the outside services on port 8089"
  javac -d stubs/target/standin stubs/src/main/java/in/oblaro/standin/*.java
  nohup java -cp stubs/target/standin in.oblaro.standin.StandInServer 8089 >/tmp/academia/standin.log 2>&1 &
fi
wait_port 8089 "the stand-in"

log "MariaDB, Redis, RabbitMQ and the stand-in are up; database '$DB_NAME' is ready"

if [ "${1:-}" = "--run" ]; then
  export ACADEMIA_PROPERTIES="$ROOT/001_academia/src/main/resources"
  export MAVEN_OPTS="${MAVEN_OPTS:-} --add-opens java.base/java.lang=ALL-UNNAMED --add-opens java.base/java.util=ALL-UNNAMED --add-opens java.base/java.lang.reflect=ALL-UNNAMED -Djavax.net.ssl.trustStore=$TRUST_STORE -Djavax.net.ssl.trustStorePassword=changeit"
  shift
  exec mvn -B -pl 001_academia -am org.eclipse.jetty:jetty-maven-plugin:9.4.58.v20250814:run "$@"
fi
