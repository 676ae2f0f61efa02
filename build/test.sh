#!/usr/bin/env bash
# Builds the app and runs its tests on this machine: installs what a clean Debian machine lacks,
# starts the Supabase stand-in (PostgreSQL + stubs/supabase), runs `mvn test`, stops the stand-in.
set -euo pipefail
cd "$(dirname "$0")/.."
missing=()
command -v aapt >/dev/null || missing+=(aapt)
[ -f /usr/share/android-framework-res/framework-res.apk ] || missing+=(android-framework-res)
ls /usr/lib/postgresql/*/bin/initdb >/dev/null 2>&1 || missing+=(postgresql)
command -v mvn >/dev/null || missing+=(maven)
if [ ${#missing[@]} -gt 0 ]; then
  apt-get update -q && DEBIAN_FRONTEND=noninteractive apt-get install -y -q "${missing[@]}"
fi
bash stubs/supabase/start.sh
trap 'bash stubs/supabase/stop.sh' EXIT
mvn -B test -Dsupabase.url="http://127.0.0.1:${SUPABASE_STUB_PORT:-54321}"
