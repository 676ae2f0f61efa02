-- The stand-in's own tables, not the app's schema: storage objects (the storage routes) and places (the
-- reverse-geocoding route). start.sh loads this after the app's schema, before seed.sql.
create table storage_objects (
  bucket       text not null,
  path         text not null,
  content_type text not null default 'application/octet-stream',
  data         bytea not null,
  created_at   timestamptz not null default now(),
  primary key (bucket, path)
);

-- Reverse-geocoding stand-in: /reverse answers with the nearest place.
create table places (
  id      serial primary key,
  name    text,
  road    text,
  suburb  text,
  city    text,
  state   text,
  country text,
  lat     double precision not null,
  lon     double precision not null
);
