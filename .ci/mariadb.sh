#!/bin/bash
# Starts MariaDB for the tests of model.dao: uses the one already listening on 127.0.0.1:3306,
# else installs Debian's mariadb-server if missing and starts it. Then creates the test database
# and user and loads the schema shipped with the main code. An argument names another database to
# create the same way (re-created if it exists): "auction", the one of src/main/resources/AuctionSites.xml.
# The tests read -Ddb.url (jdbc:mariadb://127.0.0.1:3306/auction_test), -Ddb.user (auction), -Ddb.password (auction).
set -e
cd "$(dirname "$0")/.."
DB=${1:-auction_test}
DBUSER=auction
DBPASS=auction

listening() {
	(exec 3<>/dev/tcp/127.0.0.1/3306) 2>/dev/null
}

if ! listening; then
	if ! command -v mariadbd >/dev/null 2>&1; then
		export DEBIAN_FRONTEND=noninteractive
		apt-get -o DPkg::Lock::Timeout=600 update -q
		apt-get -o DPkg::Lock::Timeout=600 install -y -q mariadb-server mariadb-client
	fi
	mkdir -p /run/mysqld
	chown mysql:mysql /run/mysqld
	if [ ! -d /var/lib/mysql/mysql ]; then
		mariadb-install-db --user=mysql --datadir=/var/lib/mysql >/dev/null
	fi
	nohup mariadbd --user=mysql --datadir=/var/lib/mysql --bind-address=127.0.0.1 --port=3306 \
		--socket=/run/mysqld/mysqld.sock >/tmp/mariadb.log 2>&1 &
	for i in $(seq 1 60); do
		listening && break
		sleep 1
	done
	listening || { echo "MariaDB did not start, see /tmp/mariadb.log"; exit 1; }
fi

mariadb -uroot <<SQL
DROP DATABASE IF EXISTS $DB;
CREATE DATABASE $DB CHARACTER SET utf8mb4;
CREATE USER IF NOT EXISTS '$DBUSER'@'localhost' IDENTIFIED BY '$DBPASS';
CREATE USER IF NOT EXISTS '$DBUSER'@'127.0.0.1' IDENTIFIED BY '$DBPASS';
GRANT ALL ON $DB.* TO '$DBUSER'@'localhost';
GRANT ALL ON $DB.* TO '$DBUSER'@'127.0.0.1';
SQL
mariadb -uroot $DB < src/main/resources/sql/web-schema.sql
echo "MariaDB ready: jdbc:mariadb://127.0.0.1:3306/$DB user $DBUSER"
