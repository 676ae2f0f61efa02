#!/usr/bin/env bash
# Starts the Supabase stand-in (not the real service): a fresh PostgreSQL cluster on 127.0.0.1:54322
# (or $SUPABASE_PG_PORT; db beyondmart, loaded with src/main/sql/schema.sql, the other src/main/sql/*.sql, stub-tables.sql, then seed.sql)
# and the stand-in server on 127.0.0.1:${SUPABASE_STUB_PORT:-54321}. Run as root on Debian.
# Running it again restarts both fresh. stop.sh stops both.
set -euo pipefail
HERE="$(cd "$(dirname "$0")" && pwd)"
ROOT="$(cd "$HERE/../.." && pwd)"
RUN_DIR="${SUPABASE_STUB_RUN_DIR:-/tmp/beyondmart-supabase}"
PG_PORT="${SUPABASE_PG_PORT:-54322}"
API_PORT="${SUPABASE_STUB_PORT:-54321}"

"$HERE/stop.sh"

if ! ls /usr/lib/postgresql/*/bin/initdb >/dev/null 2>&1; then
  apt-get update -q && DEBIAN_FRONTEND=noninteractive apt-get install -y -q postgresql
fi
command -v mvn >/dev/null || { apt-get update -q && DEBIAN_FRONTEND=noninteractive apt-get install -y -q maven; }
PG_BIN="$(ls -d /usr/lib/postgresql/*/bin | sort -V | tail -1)"

rm -rf "$RUN_DIR/pgdata"
mkdir -p "$RUN_DIR"
chown postgres "$RUN_DIR"
runuser -u postgres -- "$PG_BIN/initdb" -D "$RUN_DIR/pgdata" -U postgres -A trust -E UTF8 --locale=C.UTF-8 >"$RUN_DIR/initdb.log"
runuser -u postgres -- "$PG_BIN/pg_ctl" -D "$RUN_DIR/pgdata" -l "$RUN_DIR/postgres.log" -w \
  -o "-c listen_addresses=127.0.0.1 -p $PG_PORT -k $RUN_DIR -c timezone=UTC" start >/dev/null
head -1 "$RUN_DIR/pgdata/postmaster.pid" >"$RUN_DIR/postgres.pid"

PSQL=(psql -X -q -v ON_ERROR_STOP=1 -h 127.0.0.1 -p "$PG_PORT" -U postgres)
"${PSQL[@]}" -d postgres -c 'create database beyondmart'
"${PSQL[@]}" -d beyondmart -f "$ROOT/src/main/sql/schema.sql"
for f in $(ls "$ROOT"/src/main/sql/*.sql | sort); do
  [ "$f" = "$ROOT/src/main/sql/schema.sql" ] || "${PSQL[@]}" -d beyondmart -f "$f"
done
"${PSQL[@]}" -d beyondmart -f "$HERE/stub-tables.sql"
"${PSQL[@]}" -d beyondmart -v base="http://127.0.0.1:$API_PORT" -f "$HERE/seed.sql"

mvn -B -q -f "$HERE/pom.xml" package -DskipTests >"$RUN_DIR/build.log" 2>&1 || { cat "$RUN_DIR/build.log" >&2; exit 1; }
SUPABASE_STUB_PORT="$API_PORT" SUPABASE_STUB_DB_URL="jdbc:postgresql://127.0.0.1:$PG_PORT/beyondmart" setsid nohup java -jar "$HERE/target/supabase-stub.jar" >"$RUN_DIR/server.log" 2>&1 </dev/null &
echo $! >"$RUN_DIR/server.pid"

for _ in $(seq 1 60); do
  if (exec 3<>"/dev/tcp/127.0.0.1/$API_PORT") 2>/dev/null; then
    echo "Supabase stand-in on http://127.0.0.1:$API_PORT (PostgreSQL on 127.0.0.1:$PG_PORT, logs in $RUN_DIR)"
    exit 0
  fi
  kill -0 "$(cat "$RUN_DIR/server.pid")" 2>/dev/null || break
  sleep 0.5
done
echo "Supabase stand-in did not start; see $RUN_DIR/server.log" >&2
cat "$RUN_DIR/server.log" >&2
exit 1
