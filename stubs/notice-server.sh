#!/bin/sh
# Stand-in for the game's notice server (a game's server, not rebuilt here): serves a notices JSON
# file over HTTPS on localhost with a self-signed certificate for localhost, and writes the trust
# store the JVM needs to trust it. Usage: stubs/notice-server.sh [notices.json] [port]
set -e
json=$(realpath "${1:-$(dirname "$0")/notices.json}")
port=${2:-8443}
cd "$(dirname "$0")/.."
mkdir -p target/notice-server/www
cd target/notice-server
cp "$json" www/notices.json
openssl req -x509 -newkey rsa:2048 -nodes -days 30 -subj /CN=localhost \
    -addext subjectAltName=DNS:localhost -keyout key.pem -out cert.pem 2>/dev/null
rm -f truststore.p12
keytool -importcert -noprompt -alias localhost -file cert.pem -keystore truststore.p12 \
    -storetype PKCS12 -storepass changeit >/dev/null 2>&1
echo "serving https://localhost:$port/notices.json, trusted by $PWD/truststore.p12 (password changeit)"
exec python3 -c '
import functools, http.server, ssl, sys
handler = functools.partial(http.server.SimpleHTTPRequestHandler, directory="www")
server = http.server.HTTPServer(("localhost", int(sys.argv[1])), handler)
tls = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
tls.load_cert_chain("cert.pem", "key.pem")
server.socket = tls.wrap_socket(server.socket, server_side=True)
server.serve_forever()' "$port"
