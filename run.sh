#!/bin/sh
# Starts the KNX gateway stand-in on 127.0.0.1:3671, then Apache Felix with the host bundles and the
# project's bundles (build them first with: mvn -B verify). The Gogo shell takes commands (lb, start, stop).
cd "$(dirname "$0")"
java -cp target/classes knxgateway.KnxGateway &
GATEWAY=$!
trap 'kill $GATEWAY' EXIT
sleep 1
java -Dknx.gateway=127.0.0.1 -Dfelix.config.properties=file:conf/config.properties -jar target/felix/felix.jar
