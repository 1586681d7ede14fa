#!/usr/bin/env bash
# Runs the given command (the tests, the example) with what they need: MariaDB, installed from
# Debian's packages when it is missing, started, with the database, user and schema that
# ServiceManager's defaults name; and the Elasticsearch stand-in on port 9200, stopped at the end.
set -e
cd "$(dirname "$0")"
if ! dpkg -s mariadb-server >/dev/null 2>&1; then
  apt-get update -q && DEBIAN_FRONTEND=noninteractive apt-get install -y -q mariadb-server
fi
mariadb-admin ping >/dev/null 2>&1 || service mariadb start
mariadb -e "CREATE DATABASE IF NOT EXISTS msgframe; CREATE USER IF NOT EXISTS 'msgframe'@'localhost' IDENTIFIED BY 'msgframe';
  GRANT ALL ON msgframe.* TO 'msgframe'@'localhost';"
mariadb msgframe < src/main/resources/schema.sql
java stubs/elasticsearch/ElasticsearchStandIn.java 9200 &
trap "kill $!" EXIT
until (exec 3<>/dev/tcp/localhost/9200) 2>/dev/null; do sleep 0.2; done
"$@"
