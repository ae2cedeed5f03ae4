#!/usr/bin/env bash
# Stand-in for the app's web API (not the real service): starts stubs/server.py on 127.0.0.1:443 over HTTPS,
# runs a command, stops the server and exits with the command's code.
#   bash stubs/serve.sh CMD ARGS...    (no CMD: serve in the foreground until stopped)
# First makes, if absent or older than stubs/hosts, under stubs/tls/ (git-ignored): a key, a self-signed
# certificate naming every host of stubs/hosts plus localhost and 127.0.0.1, and the PKCS12 trust store
# trust.p12 (password changeit) holding it. A JVM reaches the server with -Djdk.net.hosts.file=stubs/hosts
# -Djavax.net.ssl.trustStore=stubs/tls/trust.p12 -Djavax.net.ssl.trustStorePassword=changeit; CMD gets
# these, with absolute paths, in $STUBS_JVM_OPTS. Env: STUBS_PORT (443), PYTHON (python3). Log: tls/server.log.
set -u
DIR=$(cd "$(dirname "${BASH_SOURCE[0]}")" && pwd)
TLS="$DIR/tls"
PORT="${STUBS_PORT:-443}"
PY="${PYTHON:-python3}"
PIDFILE="$TLS/server.pid"
mkdir -p "$TLS"

die() { echo "serve.sh: $*" >&2; exit 1; }
command -v "$PY" >/dev/null || die "$PY not found"
command -v openssl >/dev/null || die "openssl not found"
command -v keytool >/dev/null || die "keytool not found"

# ---- certificate and trust store ---------------------------------------------------------
if [ ! -s "$TLS/cert.pem" ] || [ ! -s "$TLS/key.pem" ] || [ ! -s "$TLS/trust.p12" ] || [ "$DIR/hosts" -nt "$TLS/cert.pem" ]; then
  san=$(awk '!/^[[:space:]]*#/ { for (i = 2; i <= NF; i++) printf "DNS:%s,", $i }' "$DIR/hosts")
  san="${san}DNS:localhost,IP:127.0.0.1"
  rm -f "$TLS/cert.pem" "$TLS/key.pem" "$TLS/trust.p12"
  openssl req -x509 -newkey rsa:2048 -nodes -sha256 -days 3650 -keyout "$TLS/key.pem" -out "$TLS/cert.pem" \
    -subj "/CN=stand-in web API" -addext "subjectAltName=$san" >/dev/null 2>&1 || die "openssl could not make the certificate"
  keytool -importcert -noprompt -alias stand-in -file "$TLS/cert.pem" -keystore "$TLS/trust.p12" \
    -storetype PKCS12 -storepass changeit >/dev/null 2>&1 || die "keytool could not make $TLS/trust.p12"
fi
export STUBS_JVM_OPTS="-Djdk.net.hosts.file=$DIR/hosts -Djavax.net.ssl.trustStore=$TLS/trust.p12 -Djavax.net.ssl.trustStorePassword=changeit"

# ---- port 443: stop an earlier instance of this server, refuse anything else -----------------
port_open() { (exec 3<>"/dev/tcp/127.0.0.1/$PORT") 2>/dev/null; }
if [ -s "$PIDFILE" ]; then
  old=$(cat "$PIDFILE")
  if kill -0 "$old" 2>/dev/null && tr '\0' ' ' <"/proc/$old/cmdline" 2>/dev/null | grep -qF "$DIR/server.py"; then
    echo "serve.sh: stopping an earlier stand-in server (pid $old)" >&2
    kill "$old" 2>/dev/null
    for _ in $(seq 1 50); do kill -0 "$old" 2>/dev/null || break; sleep 0.1; done
  fi
  rm -f "$PIDFILE"
fi
if port_open; then
  die "127.0.0.1:$PORT is taken by another program (see: ss -ltnp 'sport = :$PORT'); stop it and retry"
fi

# ---- start, wait, run, stop ---------------------------------------------------------------
"$PY" "$DIR/server.py" --host 127.0.0.1 --port "$PORT" --cert "$TLS/cert.pem" --key "$TLS/key.pem" \
  </dev/null >"$TLS/server.log" 2>&1 &
SPID=$!
echo "$SPID" >"$PIDFILE"
stop() {
  if kill -0 "$SPID" 2>/dev/null; then kill "$SPID" 2>/dev/null; wait "$SPID" 2>/dev/null; fi
  rm -f "$PIDFILE"
}
trap stop EXIT
trap 'exit 130' INT
trap 'exit 143' TERM
for _ in $(seq 1 100); do
  port_open && break
  kill -0 "$SPID" 2>/dev/null || { cat "$TLS/server.log" >&2; die "the server did not start"; }
  sleep 0.1
done
port_open || die "the server does not answer on 127.0.0.1:$PORT"

if [ $# -eq 0 ]; then
  echo "serve.sh: stand-in web API on https://127.0.0.1:$PORT (Ctrl-C stops it)" >&2
  wait "$SPID"
  exit $?
fi
"$@"
exit $?
