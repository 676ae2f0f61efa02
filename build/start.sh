#!/usr/bin/env bash
# Starts the app on this machine: installs what a clean Debian machine lacks (build/install.sh), starts the
# Supabase stand-in (PostgreSQL + stubs/supabase), then the launcher activity ActivityHome in Robolectric against it
# with a saved location; prints what the screen shows and writes it to target/start-screen.png
# (src/test/java/.../StartScreen.kt). Stops the stand-in at the end.
# SUPABASE_STUB_PORT / SUPABASE_PG_PORT / SUPABASE_STUB_RUN_DIR choose other ports, as for stubs/supabase/start.sh.
set -euo pipefail
cd "$(dirname "$0")/.."
bash build/install.sh
bash stubs/supabase/start.sh
trap 'bash stubs/supabase/stop.sh' EXIT
mvn -B -q test -Dtest=StartScreen -Dsurefire.failIfNoSpecifiedTests=false \
  -Dsupabase.url="http://127.0.0.1:${SUPABASE_STUB_PORT:-54321}" -Dsurefire.useFile=false "$@" \
  | grep -v '^\[INFO\]'
