-- PostgreSQL 15 schema of the app's backend: the tables the app reads and writes through PostgREST
-- (/rest/v1/<table>) and the RPC functions it calls (/rest/v1/rpc/<name>).
-- Column names and JSON types follow the Kotlin data classes that decode them. The market code decodes
-- strictly (default kotlinx Json), so tables read with select=* (restaurant rows in the feeds,
-- market_items, storecategory, section_market) hold exactly the decoded keys and no others.
-- Kotlin String ids are text columns (JSON strings), Kotlin Int ids are integers (JSON numbers).
-- Account functions live in a separate file of this folder, loaded after this one.

create extension if not exists pgcrypto;

-- Great-circle distance in metres between two points (haversine, earth radius 6371 km).
create or replace function haversine_m(lat1 double precision, lon1 double precision,
                                       lat2 double precision, lon2 double precision)
returns double precision language sql immutable as $$
  select 2 * 6371000 * asin(least(1, sqrt(
           power(sin(radians(lat2 - lat1) / 2), 2)
           + cos(radians(lat1)) * cos(radians(lat2)) * power(sin(radians(lon2 - lon1) / 2), 2))))
$$;

-- The app stores availability as text and treats true/1/yes/y like "available"; null decodes as "available".
create or replace function is_available(v text) returns boolean language sql immutable as $$
  select lower(trim(coalesce(v, 'available'))) in ('available', 'true', '1', 'yes', 'y')
$$;

-- users: the chat embeds name it (users!chats_user1_id_fkey); fields from SupabaseAccountClient.User usage.
create table users (
  id            serial primary key,
  name          text not null default '',
  phone         text not null unique,
  email         text,
  gov           text,
  photo         text not null default '',
  role          text default 'user',
  is_verified   boolean default false,
  password_hash text,
  verify_code   text,
  device_id     text,
  fcm_token     text
);

-- restaurant: restaurants, special restaurants and markets/stores in one table. Name from the embeds
-- restaurant(name) and restaurant:store_id(name). Keys of HomeRestaurantRecord / MainSection /
-- PopularRestaurant exactly (imageUrl and userId are camelCase there).
-- type: restaurant|resturant, specialrestaurant|specailresturant, market|store.
-- action: name of the Activity the home screen opens for a main section (e.g. MarketActivity).
create table restaurant (
  id                text primary key default gen_random_uuid()::text,
  name              text not null,
  icon_url          text not null default '',
  province          text not null default '',
  town              text not null default '',
  latitude          double precision not null default 0,
  longitude         double precision not null default 0,
  "imageUrl"        text not null default '',
  category          text[] not null default '{}',
  special           text[],
  phone             text not null default '',
  avg_delivery_time integer not null default 30,
  delivery_price    double precision not null default 0,
  rating            double precision not null default 0,
  working_hours     jsonb not null default '{}',
  is_open           boolean not null default true,
  type              text not null default 'restaurant',
  "userId"          integer,
  action            text,
  main_section      boolean not null default false
);

-- meals: the legacy catalog (MealWithRestaurant). The code selects and filters both "linkage"
-- (MealsByCategoryLocationQuery) and "linkaged" (UnifiedCatalogDataSource), so linkaged is a
-- generated copy of linkage. order_count is only used to order (MostOrderedMealsQuery).
create table meals (
  id               text primary key default gen_random_uuid()::text,
  restaurant_id    text not null references restaurant(id) on delete cascade,
  name             text not null,
  image_url        text not null default '',
  old_price        double precision not null default 0,
  new_price        double precision not null default 0,
  rating           double precision not null default 0,
  details          text not null default '',
  preparation_time integer not null default 0,
  category         text[],
  subcategory      text,
  linkage          text[],
  linkaged         text[] generated always as (linkage) stored,
  avilability      text not null default 'available',
  order_count      integer not null default 0
);

-- market_items: the structured market catalog (MarketCatalogItem), read with select=*: no other columns.
-- store_id -> restaurant for the embed restaurant:store_id(name).
create table market_items (
  id          text primary key default gen_random_uuid()::text,
  store_id    text not null references restaurant(id) on delete cascade,
  name        text not null,
  image_url   text not null default '',
  old_price   double precision not null default 0,
  new_price   double precision not null default 0,
  rating      double precision not null default 0,
  details     text not null default '',
  category    text[],
  subcategory text,
  linkaged    text[],
  avilability text not null default 'available',
  promo_tags  text[]
);

-- storecategory: category strip (category.kt), read with select=*: no other columns.
create table storecategory (
  id            serial primary key,
  itemcategory  text not null,
  imagecategory text not null default '',
  type          text,
  latitude      double precision,
  longitude     double precision,
  sort          integer,
  linkaged      text[]
);

-- section_market: market sections (SupabaseClientMeals.MarketSection, columns from the select lists),
-- read with select=*: no other columns. style is the adapter's view type (1..5); activity is a
-- space/comma list of activity names.
create table section_market (
  id            text primary key default gen_random_uuid()::text,
  restaurant_id text references restaurant(id) on delete set null,
  name          text not null,
  category      text[] not null default '{}',
  avilability   text not null default 'available',
  activity      text,
  sort          integer,
  backgroundimg text,
  style         integer not null default 1,
  linkaged      text[]
);

-- chats (Chat.kt): user1_id holds the smaller user id. The FK names are the ones the embeds spell.
create table chats (
  id                     text primary key default gen_random_uuid()::text,
  user1_id               integer not null,
  user2_id               integer not null,
  last_message           text,
  last_message_time      timestamptz,
  last_message_sender_id integer,
  unread_count           integer not null default 0,
  created_at             timestamptz not null default now(),
  updated_at             timestamptz not null default now(),
  constraint chats_user1_id_fkey foreign key (user1_id) references users(id) on delete cascade,
  constraint chats_user2_id_fkey foreign key (user2_id) references users(id) on delete cascade,
  unique (user1_id, user2_id)
);

-- chat_messages: message_type holds the MessageType names (TEXT, IMAGE, LOCATION, FILE, VOICE);
-- metadata is an object of string values.
create table chat_messages (
  id           text primary key default gen_random_uuid()::text,
  chat_id      text not null references chats(id) on delete cascade,
  sender_id    integer not null,
  receiver_id  integer not null,
  message      text not null default '',
  message_type text not null default 'TEXT',
  file_url     text,
  metadata     jsonb,
  sent_at      timestamptz not null default now(),
  created_at   timestamptz not null default now(),
  is_read      boolean not null default false,
  read_at      timestamptz,
  is_delivered boolean not null default false,
  delivered_at timestamptz
);
create index chat_messages_chat_sent on chat_messages (chat_id, sent_at);

-- calls (CallRecord.kt; column names are the snake_case of its fields).
-- ice_candidates holds the JSON behind CallRecord.iceCandidatesJson (name chosen here).
create table calls (
  id               text primary key default gen_random_uuid()::text,
  chat_id          text references chats(id) on delete cascade,
  caller_id        integer not null,
  receiver_id      integer not null,
  call_uuid        text not null unique default gen_random_uuid()::text,
  status           text not null default 'calling',
  call_type        text not null default 'voice',
  sdp_offer        text,
  sdp_answer       text,
  ice_candidates   jsonb,
  duration_seconds integer not null default 0,
  created_at       timestamptz not null default now(),
  started_at       timestamptz,
  ended_at         timestamptz,
  updated_at       timestamptz
);

-- captains (Captain.kt; the table name is not in the code: named after the class, as the callers
-- SupabaseClientOrders.fetchcaptinbyid suggest). user_id is the captain's users row for chatting.
create table captains (
  id                   serial primary key,
  name                 text not null,
  phone                text not null,
  password_hash        text not null default '',
  vehicle_type         text not null default 'motorcycle',
  vehicle_model        text,
  vehicle_color        text,
  latitude             double precision,
  longitude            double precision,
  last_location_update timestamptz,
  rating               double precision default 5.0,
  user_id              integer references users(id) on delete set null,
  total_deliveries     integer default 0,
  restaurant_id        text references restaurant(id) on delete set null,
  today_deliveries     integer default 0,
  last_reset_date      date,
  status               text default 'offline',
  is_active            boolean default true,
  photo_url            text,
  license_plate        text,
  id_number            text,
  date_of_birth        date,
  created_at           timestamptz default now(),
  updated_at           timestamptz default now()
);

-- orders (Order.kt). The app sends
-- id 0 / no id; the server numbers it. Status values are the app's Arabic ones, new orders 'قيد المراجعة'.
create table orders (
  id                 serial primary key,
  user_id            integer not null references users(id),
  total_price        double precision not null,
  status             text not null default 'قيد المراجعة',
  delivery_latitude  double precision not null,
  delivery_longitude double precision not null,
  notes              text,
  preparation_time   integer,
  canceled_reason    text,
  delivery_fee       double precision not null default 0,
  restaurant_id      text not null references restaurant(id),
  captain_id         integer references captains(id) on delete set null,
  created_at         timestamptz default now(),
  updated_at         timestamptz default now()
);

-- order_items (OrderItem.kt; name not in the code). Exactly OrderItem's keys, so select=* decodes
-- strictly: no id column. meal_id is a meals or market_items id, hence no FK.
create table order_items (
  order_id   integer not null references orders(id) on delete cascade,
  meal_id    text not null,
  meal_name  text not null,
  quantity   integer not null default 1,
  unit_price double precision not null default 0,
  notes      text
);

-- units (UnitItem.kt; name from SupabaseClientMeals.fetchUnitsByItemId): item_id's related unit unit_id,
-- both meals or market_items ids.
create table units (
  id      serial primary key,
  item_id text not null,
  unit_id text not null
);

-- ads (the carousels need an image, the rest is chosen here).
create table ads (
  id        serial primary key,
  image_url text not null,
  link      text,
  sort      integer
);


-- A market_items row as MarketCatalogItem JSON, with the store name embedded like restaurant:store_id(name).
create or replace function market_item_doc(m market_items) returns jsonb language sql stable as $$
  select to_jsonb(m) || jsonb_build_object('restaurant',
           (select jsonb_build_object('name', r.name) from restaurant r where r.id = m.store_id))
$$;

-- A meals row as MealWithRestaurant JSON: one linkage key (the class rejects both), restaurant(name) embedded.
create or replace function meal_doc(m meals) returns jsonb language sql stable as $$
  select (to_jsonb(m) - 'linkaged' - 'order_count') || jsonb_build_object('restaurant',
           (select jsonb_build_object('name', r.name) from restaurant r where r.id = m.restaurant_id))
$$;

-- Market feed (MarketFeedPayload): markets/stores with action MarketActivity within the radius
-- (at least 10 km), their towns, the market categories, sections and available items linked to those
-- towns (or items of those stores), and offers_by_tag = items whose linkage holds the tag, newest id first.
create or replace function get_market_feed_v2(p_latitude double precision, p_longitude double precision,
                                              p_radius_meters integer default 10000)
returns json language sql stable as $$
  with stores as (
    select r.*, haversine_m(p_latitude, p_longitude, r.latitude, r.longitude) as distance_m
    from restaurant r
    where lower(trim(r.type)) in ('market', 'store')
      and lower(trim(coalesce(r.action, ''))) = 'marketactivity'
      and haversine_m(p_latitude, p_longitude, r.latitude, r.longitude)
          <= greatest(coalesce(p_radius_meters, 10000), 10000)
  ),
  towns as (
    select coalesce(array_agg(distinct trim(town)) filter (where trim(town) <> ''), '{}') as list from stores
  ),
  items as (
    select m.id, m.rating, m.linkaged, market_item_doc(m) as doc
    from market_items m, towns t
    where is_available(m.avilability)
      and (m.linkaged && t.list or m.store_id in (select id from stores))
  )
  select json_build_object(
    'stores', (select coalesce(jsonb_agg(to_jsonb(s) - 'distance_m' order by s.distance_m), '[]') from stores s),
    'categories', (select coalesce(jsonb_agg(to_jsonb(c) order by c.sort nulls last, c.id), '[]')
                   from storecategory c, towns t
                   where c.linkaged && t.list and (c.type is null or lower(trim(c.type)) in ('market', 'store'))),
    'sections', (select coalesce(jsonb_agg(to_jsonb(s) order by s.sort nulls last, s.id), '[]')
                 from section_market s, towns t where s.linkaged && t.list),
    'items', (select coalesce(jsonb_agg(doc order by rating desc, id), '[]') from items),
    'offers_by_tag', (select jsonb_object_agg(tag,
                        (select coalesce(jsonb_agg(doc order by id desc), '[]') from items where linkaged @> array[tag]))
                      from unnest(array['special', 'special2', 'special3']) tag),
    'towns', (select to_jsonb(list) from towns)
  )
$$;

-- Home feed (HomeFeedPayload): everything within the radius (at least 10 km), nearest first;
-- nearby_meals = available meals of those restaurants; main_sections = the ones flagged main_section;
-- market_categories = market/store categories without a position or within the radius;
-- offer_meals_by_tag = available meals linked to a nearby market's town that carry the tag in category
-- or linkage, best rated first; market_restaurant_ids = the nearby markets/stores.
create or replace function get_home_feed_v1(p_latitude double precision, p_longitude double precision,
                                            p_radius_meters integer default 10000)
returns json language sql stable as $$
  with nearby as (
    select r.*, haversine_m(p_latitude, p_longitude, r.latitude, r.longitude) as distance_m
    from restaurant r
    where haversine_m(p_latitude, p_longitude, r.latitude, r.longitude)
          <= greatest(coalesce(p_radius_meters, 10000), 10000)
  ),
  market_towns as (
    select coalesce(array_agg(distinct trim(town)) filter (where trim(town) <> ''), '{}') as list
    from nearby where lower(trim(type)) in ('market', 'store')
  ),
  available_meals as (
    select m.id, m.rating, m.restaurant_id, m.category, m.linkage, meal_doc(m) as doc
    from meals m where is_available(m.avilability)
  )
  select json_build_object(
    'restaurants', (select coalesce(jsonb_agg(to_jsonb(n) - 'distance_m' order by n.distance_m), '[]') from nearby n),
    'nearby_meals', (select coalesce(jsonb_agg(doc order by rating desc, id), '[]')
                     from available_meals where restaurant_id in (select id from nearby)),
    'main_sections', (select coalesce(jsonb_agg(to_jsonb(n) - 'distance_m' order by n.distance_m, n.rating desc), '[]')
                      from nearby n where n.main_section),
    'market_categories', (select coalesce(jsonb_agg(to_jsonb(c) order by c.sort nulls last, c.id), '[]')
                          from storecategory c
                          where lower(trim(c.type)) in ('market', 'store')
                            and (c.latitude is null or c.longitude is null
                                 or haversine_m(p_latitude, p_longitude, c.latitude, c.longitude)
                                    <= greatest(coalesce(p_radius_meters, 10000), 10000))),
    'offer_meals_by_tag', (select jsonb_object_agg(tag,
                             (select coalesce(jsonb_agg(doc order by rating desc, id), '[]')
                              from available_meals, market_towns t
                              where linkage && t.list and (category @> array[tag] or linkage @> array[tag])))
                           from unnest(array['special', 'special2', 'special3']) tag),
    'market_restaurant_ids', (select coalesce(jsonb_agg(id order by distance_m), '[]')
                              from nearby where lower(trim(type)) in ('market', 'store'))
  )
$$;

-- Sends a text message: inserts it (TEXT, sent now, unread, undelivered), updates the chat summary
-- and returns the new message id.
create or replace function send_message(p_chat_id text, p_sender_id integer, p_receiver_id integer, p_message text)
returns text language plpgsql as $$
declare
  v_id text;
begin
  insert into chat_messages (chat_id, sender_id, receiver_id, message, message_type)
  values (p_chat_id, p_sender_id, p_receiver_id, p_message, 'TEXT')
  returning id into v_id;
  update chats
     set last_message = p_message, last_message_time = now(), last_message_sender_id = p_sender_id,
         unread_count = unread_count + 1, updated_at = now()
   where id = p_chat_id;
  return v_id;
end
$$;
