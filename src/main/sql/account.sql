-- Account RPCs (SupabaseAccountClient calls them through /rest/v1/rpc/<name>): login, register, the phone
-- verification code (made here and kept in users.verify_code; no SMS is sent), resend, password reset for the
-- verified user of a device, phone-change request, FCM token and profile update. Passwords: pgcrypto crypt().

alter table users add column session_token text;
alter table users add column request_change boolean not null default false;

create or replace function account_user_doc(u users) returns jsonb language sql stable as $$
  select jsonb_build_object('id', u.id, 'name', u.name, 'phone', u.phone, 'email', u.email, 'gov', u.gov,
                            'photo', u.photo, 'is_verified', coalesce(u.is_verified, false),
                            'role', coalesce(u.role, 'user'))
$$;

create or replace function new_verify_code() returns text language sql volatile as $$
  select lpad((floor(random() * 100000))::int::text, 5, '0')
$$;

-- The user with the token of this login, or null when phone or password is wrong.
create or replace function login_user(p_phone text, p_password text, p_device_id text default null)
returns jsonb language plpgsql as $$
declare u users;
begin
  update users set session_token = encode(gen_random_bytes(24), 'hex'),
                   device_id = coalesce(p_device_id, device_id)
   where phone = p_phone and password_hash is not null and password_hash = crypt(p_password, password_hash)
  returning * into u;
  if u.id is null then return null; end if;
  return account_user_doc(u) || jsonb_build_object('token', u.session_token);
end $$;

-- False when the phone is already registered.
create or replace function register_user(p_name text, p_phone text, p_password text, p_email text default null,
                                         p_gov text default null, p_device_id text default null)
returns boolean language plpgsql as $$
begin
  if exists (select 1 from users where phone = p_phone) then return false; end if;
  insert into users (name, phone, email, gov, password_hash, verify_code, device_id, is_verified)
  values (coalesce(p_name, ''), p_phone, nullif(p_email, ''), nullif(p_gov, ''), crypt(p_password, gen_salt('bf')),
          new_verify_code(), p_device_id, false);
  return true;
end $$;

create or replace function verify_user_code(p_phone text, p_code text) returns boolean language plpgsql as $$
begin
  update users set is_verified = true, verify_code = null
   where phone = p_phone and verify_code is not null and verify_code = p_code;
  return found;
end $$;

create or replace function request_resend_code(p_phone text) returns boolean language plpgsql as $$
begin
  update users set verify_code = new_verify_code() where phone = p_phone;
  return found;
end $$;

create or replace function find_verified_user_for_device(p_device_id text) returns jsonb language sql stable as $$
  select account_user_doc(u) from users u where u.device_id = p_device_id and u.is_verified order by u.id limit 1
$$;

create or replace function reset_password_for_device(p_device_id text, p_password text) returns boolean
language plpgsql as $$
begin
  update users set password_hash = crypt(p_password, gen_salt('bf'))
   where id = (select id from users where device_id = p_device_id and is_verified order by id limit 1);
  return found;
end $$;

create or replace function phone_number_exists(p_phone text) returns boolean language sql stable as $$
  select exists (select 1 from users where phone = p_phone)
$$;

create or replace function request_phone_change(p_phone text) returns boolean language plpgsql as $$
begin
  update users set request_change = true where phone = p_phone;
  return found;
end $$;

-- A null token clears it.
create or replace function update_fcm_token(p_user_id integer, p_token text) returns boolean language plpgsql as $$
begin
  update users set fcm_token = p_token where id = p_user_id;
  return found;
end $$;

create or replace function update_user_profile(p_id integer, p_name text, p_email text, p_phone text, p_gov text,
                                               p_photo text) returns boolean language plpgsql as $$
begin
  update users set name = p_name, email = nullif(p_email, ''), phone = p_phone, gov = p_gov,
                   photo = coalesce(p_photo, '')
   where id = p_id;
  return found;
end $$;
