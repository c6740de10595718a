#!/usr/bin/env bash
# Part of the native library's stand-in: starts the PostgreSQL 15 server (Debian's packages) that
# plays the database server, on loopback only, and creates the user (with CREATEDB) and database
# named in stubs/libmi/libmi.properties. Run as root (the server runs as user postgres) or as postgres.
set -e
cd "$(dirname "$0")"
prop() { sed -n "s/^$1=//p" libmi/libmi.properties; }
system=$(prop default.system)
port=$(prop "$system.port")
user=$(prop default.user)
password=$(prop default.password)
database=$(prop default.database)
schema=$(pwd)/../src/main/resources/informix/api/direct/javaapiclasses.sql
cd /

as_postgres() { if [ "$(id -u)" = 0 ]; then runuser -u postgres -- "$@"; else "$@"; fi; }

if ! pg_lsclusters -h | grep -q '^15 main '; then
  pg_createcluster -p "$port" 15 main
fi
pg_conftool 15 main set listen_addresses localhost
pg_lsclusters -h | grep '^15 main ' | grep -q online || pg_ctlcluster 15 main start
until pg_isready -q -h localhost -p "$port"; do sleep 1; done

as_postgres psql -q -p "$port" -v ON_ERROR_STOP=1 -v u="$user" -v p="$password" -v d="$database" <<'SQL'
select format('create role %I login createdb password %L', :'u', :'p')
  where not exists (select from pg_roles where rolname = :'u') \gexec
select format('create database %I owner %I', :'d', :'u')
  where not exists (select from pg_database where datname = :'d') \gexec
SQL
# The stand-in's types for the server's large objects (domains over oid), in template1 for new
# databases and in the default database, which also gets the table of value classes.
for db in template1 "$database"; do
  as_postgres psql -q -p "$port" -d "$db" -v ON_ERROR_STOP=1 <<'SQL'
select format('create domain %I as oid', t) from unnest(array['blob', 'clob']) t
  where not exists (select from pg_type where typname = t) \gexec
SQL
done
if [ -z "$(as_postgres psql -p "$port" -d "$database" -tAc "select to_regclass('javaapiclasses')")" ]; then
  as_postgres psql -q -p "$port" -d "$database" -v ON_ERROR_STOP=1 -v u="$user" -v schema="$schema" <<'SQL'
set role :"u";
\i :schema
SQL
fi
echo "PostgreSQL 15 on localhost:$port, database $database, user $user"
